/*
 * Computes a pyramid's volume and, for a regular base, its base area, face slant height, lateral
 * edge and surface areas. type 1 takes the base area directly; type 2 takes side count bottomN and
 * side length bottomA, and calc derives the rest. The getters only format stored fields, so in
 * type 2 calc must run before any of them; in type 1 the side values stay 0.
 */
package com.torlefen.abmoyuu.usblsj.entity;

/** type 1: bottom area and height; type 2: regular pyramid from side count, side length and height. */
public class PyramidModel {
    private int type = 1;
    private double bottomArea;
    private double h;
    private int bottomN;
    private double bottomA;
    private double sideH;
    private double l;
    private double sideArea;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBottomArea(double bottomArea) {
        this.bottomArea = bottomArea;
    }

    public void setH(double h) {
        this.h = h;
    }

    public void setBottomN(int bottomN) {
        this.bottomN = bottomN;
    }

    public void setBottomA(double bottomA) {
        this.bottomA = bottomA;
    }

    public String getVolume() {
        return ScaleUtils.scaleStr(bottomArea * h / 3) + "m³";
    }

    public String getSideH() {
        return ScaleUtils.scaleStr(sideH) + "m";
    }

    public String getL() {
        return ScaleUtils.scaleStr(l) + "m";
    }

    public String getSideArea() {
        return ScaleUtils.scaleStr(sideArea) + "m²";
    }

    public String getBottomAreaS() {
        return ScaleUtils.scaleStr(bottomArea) + "m²";
    }

    public String getArea() {
        return ScaleUtils.scaleStr(sideArea + bottomArea) + "m²";
    }

    public void clear() {
        // type is left as it is, so a cleared model keeps its mode.
        bottomArea = h = bottomA = sideH = l = sideArea = 0;
        bottomN = 0;
    }

    public boolean check() {
        return type == 1 ? bottomArea > 0 && h > 0 : bottomN > 0 && bottomA > 0 && h > 0;
    }

    public boolean calc() {
        if (!check()) return false;
        // Nothing to derive from a given base area.
        if (type == 1) return true;
        if (bottomN < 3) return false;
        // Example n=4, a=2, h=3: apothem 1, circumradius 1.4142, bottomArea 4, sideH
        // hypot(3,1)=3.1623, l hypot(3,1.4142)=3.3166, sideArea 12.649.
        double t = Math.PI / bottomN;
        double apothem = bottomA / (2 * Math.tan(t));
        double circumradius = bottomA / (2 * Math.sin(t));
        bottomArea = bottomN * bottomA * apothem / 2;
        sideH = Math.hypot(h, apothem);
        l = Math.hypot(h, circumradius);
        sideArea = bottomN * bottomA * sideH / 2;
        return true;
    }
}

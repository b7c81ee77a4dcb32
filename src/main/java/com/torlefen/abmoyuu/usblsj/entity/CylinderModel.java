/*
 * Gives lateral area 2πrh, total area 2πr(r+h) and volume πr²h from radius r and height h, and
 * calc only repeats check. For example, r = 1 and h = 2 give a volume of 2π ≈ 6.28.
 */
package com.torlefen.abmoyuu.usblsj.entity;

public class CylinderModel {
    private double r;
    private double h;

    public void setR(double r) {
        this.r = r;
    }

    public void setH(double h) {
        this.h = h;
    }

    public String getArea1() {
        return ScaleUtils.scaleStr(2 * Math.PI * r * h) + "m²";
    }

    public String getArea2() {
        return ScaleUtils.scaleStr(2 * Math.PI * r * (r + h)) + "m²";
    }

    public String getVolume() {
        return ScaleUtils.scaleStr(Math.PI * r * r * h) + "m³";
    }

    public void clear() {
        r = 0;
        h = 0;
    }

    public boolean check() {
        return r > 0 && h > 0;
    }

    public boolean calc() {
        return check();
    }
}

/*
 * Holds one fit line of the rotational diagram: slope, intercept, Eup range, the temperature and
 * column density derived from it with their bounds, colour and id. It is a plain holder, and its
 * setters check nothing.
 */
package cydevan.gui.plot.rotdiagram;

import java.awt.Color;

/**
 * A fit line of the rotational diagram, ln(Nu/gu) = a Eup + b between two Eups, with the rotational
 * temperature (K) and the column density (cm-2) it gives and their bounds.
 */
public class LineInformation {

	/**
	 * a is the slope of ln(Nu/gu) against Eup, and b is the intercept.
	 */
	private double a;
	private double b;
	/**
	 * This is the Eup range the line is drawn over.
	 */
	private double xMinimum;
	private double xMaximum;
	/**
	 * The min and max are the bounds around this value; RotationalView shows their differences
	 * from it.
	 */
	private double temperature;
	private double temperatureMin;
	private double temperatureMax;
	private double density;
	private double densityMin;
	private double densityMax;
	private Color color;
	/**
	 * RotationalView uses the id as the series index in the fit collection to label the table row.
	 */
	private int id;

	public double getA() {
		return a;
	}

	public void setA(double a) {
		this.a = a;
	}

	public double getB() {
		return b;
	}

	public void setB(double b) {
		this.b = b;
	}

	public double getXMinimum() {
		return xMinimum;
	}

	public void setXMinimum(double xMinimum) {
		this.xMinimum = xMinimum;
	}

	public double getXMaximum() {
		return xMaximum;
	}

	public void setXMaximum(double xMaximum) {
		this.xMaximum = xMaximum;
	}

	public double getTemperature() {
		return temperature;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	public double getTemperatureMin() {
		return temperatureMin;
	}

	public void setTemperatureMin(double temperatureMin) {
		this.temperatureMin = temperatureMin;
	}

	public double getTemperatureMax() {
		return temperatureMax;
	}

	public void setTemperatureMax(double temperatureMax) {
		this.temperatureMax = temperatureMax;
	}

	public double getDensity() {
		return density;
	}

	public void setDensity(double density) {
		this.density = density;
	}

	public double getDensityMin() {
		return densityMin;
	}

	public void setDensityMin(double densityMin) {
		this.densityMin = densityMin;
	}

	public double getDensityMax() {
		return densityMax;
	}

	public void setDensityMax(double densityMax) {
		this.densityMax = densityMax;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}

package edu.soldelix.cs.dartnets.myrun3.customview.shapes;

/**
 * Describes a polygon for PolygonShape; nothing builds one yet.
 */
public class PolygonShapeSpec {
}

/*
 * Contract for shapes that build an Android drawing Path from a PolygonShapeSpec.
 */
package edu.soldelix.cs.dartnets.myrun3.customview.shapes;

import android.graphics.Path;

public interface PolygonShape {
	Path getPolygonPath(PolygonShapeSpec spec);
}

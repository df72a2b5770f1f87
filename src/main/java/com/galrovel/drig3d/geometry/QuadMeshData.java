package com.galrovel.drig3d.geometry;

public class QuadMeshData {
	
	private static final float sx = 200.0f;
	private static final float sz = 200.0f;
	private static final float py = 0.0f;
	private static final float r = 0.44313726f;
	private static final float g = 0.5568628f;
	private static final float b = 0.6156863f;
	private static final float a = 1.0f;

	public static final float[] positions =
	// x y z x y z x y z
	{ sx, py, -sz, -sx, py, -sz, -sx, py, sz, sx, py, -sz, -sx, py, sz, sx, py, sz };

	// nx ny nz nx ny nz nx ny nz nx ny nz nx ny nz nx ny nz
	public static final float[] normals = { 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0 };

	// r g b a r g b a r g b a r g b a
	public static final float colors[] = { r, g, b, a, r, g, b, a, r, g, b, a, r, g, b, a, r, g, b, a, r, g, b, a };

}

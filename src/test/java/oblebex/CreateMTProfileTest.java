/*
 * Checks the spot drawing of CreateMTProfile: an elliptical Gaussian whose long axis follows the
 * particle's direction, a lopsided variant along that axis, and drawing into frame q only.
 */
package oblebex;

import atoms.MMParticle;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

public class CreateMTProfileTest {

	/**
	 * About 60.65.
	 */
	private static final double EDGE=100*Math.exp(-0.5);	// a spot of 100 at one sigma

	@Test
	public void gaussian2D(){
		// pointing along x, sigma 3 along and 1 across
		double[][] im=new double[40][40];
		CreateMTProfile.Gaussian2D(new MMParticle(20, 20, 1, 0, 100, 0, 0), im, 3, 1);
		assertEquals(100, im[20][20], 1e-9);
		// Sigma 3 along x puts EDGE three pixels out, while sigma 1 across puts it one pixel out
		// at im[21][20].
		assertEquals(EDGE, im[20][23], 1e-6);
		assertEquals(EDGE, im[20][17], 1e-6);
		assertEquals(EDGE, im[21][20], 1e-6);
		// pointing along y, the long axis turns with it
		double[][] turned=new double[40][40];
		CreateMTProfile.Gaussian2D(new MMParticle(20, 20, 0, 1, 100, 0, 0), turned, 3, 1);
		assertEquals(EDGE, turned[23][20], 1e-4);
		assertEquals(EDGE, turned[20][21], 1e-4);
		// at the corner only the pixels inside the image are drawn
		double[][] corner=new double[10][10];
		CreateMTProfile.Gaussian2D(new MMParticle(0, 0, 1, 0, 100, 0, 0), corner, 2, 2);
		// Most of the spot falls outside the image, yet the corner pixel must still get the full
		// peak.
		assertEquals(100, corner[0][0], 1e-9);
	}

	@Test
	public void asymGaussian2DIsLopsidedAlongItsAxis(){
		double[][] im=new double[40][40];
		CreateMTProfile.asymGaussian2D(new MMParticle(20, 20, 1, 0, 100, 0, 0), im, 2, 2);
		// Behind the centre divided by ahead of it is expected to be exp(1.6), while across the
		// axis the profile stays symmetric.
		assertEquals(Math.exp(4/2.5), im[20][18]/im[20][22], 1e-6);
		assertEquals(im[18][20], im[22][20], 1e-9);
	}

	@Test
	public void runDrawsIntoFrameQOnly(){
		// Indexed [q][z][y][x], so the particle's q of 1 and z of 5 select frame 1, slice 5.
		double[][][][] im=new double[3][10][30][30];
		CreateMTProfile.run(new MMParticle(15, 15, 1, 0, 100, 5, 1), im, 2, 2, 1);
		assertEquals(100, im[1][5][15][15], 1e-9);
		assertEquals(EDGE, im[1][6][15][15], 1e-6);
		assertEquals(EDGE, im[1][4][15][15], 1e-6);
		assertEquals(0, sum(im[0])+sum(im[2]), 0);
	}

	private static double sum(double[][][] frame){
		// Flattens slices, rows and values into one stream to sum them.
		return Arrays.stream(frame).flatMap(Arrays::stream).flatMapToDouble(Arrays::stream).sum();
	}
}

/*
 * Checks Filters.Gauss with sigma set to 3 first: a flat field must stay flat, and a single unit
 * peak must spread evenly in x and y.
 */
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

public class FiltersTest {

	@Test
	public void gaussSmoothsWithTheSetSigma(){
		Filters.setSigmaGauss(3);
		double[][] flat=new double[40][50];
		for(double[] row: flat)Arrays.fill(row, 7);
		for(double[] row: Filters.Gauss(flat))for(double v: row)assertEquals(7, v, 1e-4);

		double[][] peak=new double[41][41];
		peak[20][20]=1;
		double[][] out=Filters.Gauss(peak);
		assertEquals(out[20][17], out[20][23], 1e-7);
		assertEquals(out[17][20], out[23][20], 1e-7);
		assertEquals(out[20][17], out[17][20], 1e-7);
		// Three pixels is one sigma, where a Gaussian falls to exp(-0.5) of its centre.
		assertEquals(Math.exp(-0.5), out[20][23]/out[20][20], 0.02);
	}
}

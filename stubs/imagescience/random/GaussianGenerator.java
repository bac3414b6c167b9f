// Stand-in for the ImageScience library, which Maven Central does not serve.
package imagescience.random;

import java.util.Random;

/** Gaussian random numbers; one seed gives one sequence. */
public class GaussianGenerator {

	private final double mean, stdev;
	private final Random random;

	public GaussianGenerator(double mean, double stdev, int seed){
		this.mean=mean;
		this.stdev=stdev;
		random=new Random(seed);
	}

	public double next(){
		return mean+stdev*random.nextGaussian();
	}
}

// Stand-in for the ImageScience library, which Maven Central does not serve.
package imagescience.random;

import org.apache.commons.math3.random.RandomDataGenerator;

/** Poisson random numbers drawn by Commons Math; one seed gives one sequence. */
public class PoissonGenerator {

	private final RandomDataGenerator random=new RandomDataGenerator();

	public PoissonGenerator(int seed){
		random.reSeed(seed);
	}

	// a Poisson draw of the given mean, 0 where the mean is 0 or less
	public double next(double mean){
		return mean>0 ? random.nextPoisson(mean) : 0;
	}
}

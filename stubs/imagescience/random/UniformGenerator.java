// Stand-in for the ImageScience library, which Maven Central does not serve.
package imagescience.random;

import java.util.Random;

/** Uniform random numbers between min and max; one seed gives one sequence. */
public class UniformGenerator {

	private final double min, max;
	private final Random random;

	public UniformGenerator(double min, double max, int seed){
		this.min=min;
		this.max=max;
		random=new Random(seed);
	}

	public double next(){
		return min+(max-min)*random.nextDouble();
	}
}

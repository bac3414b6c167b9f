// Stand-in for the ImageScience library, which Maven Central does not serve.
package imagescience.utility;

import ij.IJ;

/** Shows the progress of a number of steps on ImageJ's progress bar. */
public class Progressor {

	private int steps=1, step;

	public void steps(int steps){
		this.steps=steps;
		step=0;
	}

	public void start(){
		step=0;
		IJ.showProgress(0.0);
	}

	public void step(){
		IJ.showProgress(++step, steps);
	}

	public void stop(){
		IJ.showProgress(1.0);
	}
}

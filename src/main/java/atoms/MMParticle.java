package atoms;

/**
 * A spot: its position, the direction it points in, its peak intensity and the frame q it is
 * drawn into.
 */
public class MMParticle {

	private final float x, y, vx, vy, intensity, z, q;

	public MMParticle(float x, float y, float vx, float vy, float intensity, float z, float q){
		this.x=x;
		this.y=y;
		this.vx=vx;
		this.vy=vy;
		this.intensity=intensity;
		this.z=z;
		this.q=q;
	}

	public float getX(){ return x; }
	public float getY(){ return y; }
	public float getZ(){ return z; }
	public float getVx(){ return vx; }
	public float getVy(){ return vy; }
	// nothing sets a z direction
	public float getVz(){ return 0; }
	public float getIntensity(){ return intensity; }
	public float getq(){ return q; }
}

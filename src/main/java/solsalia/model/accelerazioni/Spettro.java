/*
 * Holds ag, F0 and Tc for one return period; a new instance starts with all three at zero.
 */
package solsalia.model.accelerazioni;

public class Spettro 
{
	private double  ag;
	private double f0;
	private double tc;
	
	public Spettro()
	{
		ag = 0;
		f0 = 0;
		tc = 0;
	}

	public double getAg() {
		return ag;
	}

	public void setAg(double ag) {
		this.ag = ag;
	}

	public double getF0() {
		return f0;
	}

	public void setF0(double f0) {
		this.f0 = f0;
	}

	public double getTc() {
		return tc;
	}

	public void setTc(double tc) {
		this.tc = tc;
	}
}

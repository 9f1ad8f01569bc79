/*
 * Keeps the 15 most recent pairs of doubles, newest first. addSample shifts older pairs down one
 * row and drops the oldest.
 */
package unnamed;

public class WaveformBuffer {


    int count;
    double[][] samples = new double[15][2];
    public WaveformBuffer(){
    }

    public void reset(){
        count = 0;
        for (int i = samples.length - 1; i >= 0; i--){
            samples[i][0] = 0.0D;
            samples[i][1] = 0.0D;
        }
    }
    public void addSample(double t, double t2)
    {
        for(int i=samples.length-1;i>0;i--)
        {
            samples[i][0] = samples[i-1][0];
            samples[i][1] = samples[i-1][1];
        }
        samples[0][0] = t;
        samples[0][1] = t2;
        // Counts every sample since reset, so it can exceed the 15 stored.
        count++;
    }
}

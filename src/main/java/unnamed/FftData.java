/*
 * Plain holder; the array is stored as passed, not copied.
 */
package unnamed;

// FFT bytes as Visualizer delivers them: real and imaginary parts interleaved.
public class FftData {

    public byte[] bytes;

    public FftData(byte[] bytes) {
        this.bytes = bytes;
    }
}

/*
 * Holds a byte array by reference, without copying it.
 */
package unnamed;

public class WaveformData {

    public byte[] bytes;


    public WaveformData(byte[] bytes) {
        this.bytes = bytes;
    }
}

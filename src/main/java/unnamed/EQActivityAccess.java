package unnamed;

/**
 * Marker type of VolumeChangeReceiver's second constructor; the receiver ignores it.
 */
public class EQActivityAccess {
}

package stats;

/**
 * Holds one named task of a ProgressState.
 */
public class FeatureHolder {
}

package unnamed;

/**
 * Evaluator of float values: nineoldandroids' FloatEvaluator.
 */
public class FloatEvaluator extends com.nineoldandroids.animation.FloatEvaluator implements Evaluator<Number> {
}

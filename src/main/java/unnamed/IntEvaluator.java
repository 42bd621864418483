package unnamed;

/**
 * Evaluator of int values: nineoldandroids' IntEvaluator.
 */
public class IntEvaluator extends com.nineoldandroids.animation.IntEvaluator implements Evaluator<Integer> {
}

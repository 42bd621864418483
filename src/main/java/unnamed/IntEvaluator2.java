package unnamed;

import com.nineoldandroids.animation.IntEvaluator;

/**
 * Evaluator of int values: nineoldandroids' IntEvaluator.
 */
public class IntEvaluator2 extends IntEvaluator implements Evaluator<Integer> {
}

package unnamed;

/**
 * Works out an animated value between a start and an end value, for a fraction of the way.
 */
public interface Evaluator<T> {

    T evaluate(float fraction, T startValue, T endValue);
}

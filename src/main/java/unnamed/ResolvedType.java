package unnamed;

/**
 * A type that a TypeResolver gives.
 */
public interface ResolvedType {
}

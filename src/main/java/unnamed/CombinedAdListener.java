package unnamed;

public interface CombinedAdListener extends ResultCallback2, AdLoadListener {
}

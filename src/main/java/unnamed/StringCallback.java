package unnamed;

public interface StringCallback {

    void onStart(String réf);

    void onFailure(String réf);

    void onCancel(String réf);

    void onComplete(String réf);
}

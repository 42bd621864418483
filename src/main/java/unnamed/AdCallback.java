/*
 * Single-method callback that receives a result as a string through onResult.
 */
package unnamed;

/**
 * 监听算出的结果
 */
public interface AdCallback {

    void onResult(String value);
}

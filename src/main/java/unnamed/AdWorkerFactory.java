/*
 * A single-method factory that produces a non-null RefreshHeader for a given context and
 * RefreshLayout.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdWorkerFactory {

    @NonNull
    public RefreshHeader createAdWorker(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}

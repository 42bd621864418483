package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdWorkerFactory {

    @NonNull
    public AdWorker2 createAdWorker(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}

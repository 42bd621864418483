package unnamed;

import com.permissionx.guolindev.request.u1840;

import java.util.List;

public interface ExplainCallback {
    void onExplain(u1840 scope, List<String> deniedList);
}

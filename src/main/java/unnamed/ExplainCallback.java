/*
 * Declares one callback given a PermissionX ExplainScope and the list of denied permissions.
 */
package unnamed;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface ExplainCallback {
    void onExplain(ExplainScope scope, List<String> deniedList);
}

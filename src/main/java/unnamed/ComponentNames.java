/*
 * Holds plain String constants, each equal to an identifier text such as getStatusBar,
 * signInDialog or componentDidMount; classes implementing the interface can use them without
 * qualification.
 */
package unnamed;

public interface ComponentNames {

    String GET_STATUS_BAR = "getStatusBar";

    String SHOW_AUTO_PERMISSION_DIALOG = "showAutoPermissionDialog";

    String GET_DISPLAY_METRICS = "getDisplayMetrics";

    String NEW_SIGN_IN_DIALOG = "NewSignInDialog";

    String SIGN_IN_DIALOG = "signInDialog";

    String OWNER_JUMP_PROTOCOL = "ownerJumpProtocol";

    String TRAFFIC_COMPONENT_DID_MOUNT = "trafficComponentDidMount";

    String TRAFFIC_COMPONENT_RECEIVE_COIN = "trafficComponentReceiveCoin";

    String COMPONENT_DID_MOUNT = "componentDidMount";

}

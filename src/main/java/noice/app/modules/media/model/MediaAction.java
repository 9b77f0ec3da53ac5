package noice.app.modules.media.model;

import unnamed.JsonParcelable;

/**
 * A user's action on an entity (like, dislike, follow...): actionValue 1.0 is on, 0.0 off. id is
 * the server's record id, null for an action made in the app.
 */
public class MediaAction extends JsonParcelable {
    private String action;
    private Double actionValue;
    private String entityId;
    private String entityType;
    private String userId;
    private String entitySubType;
    private String id;

    public MediaAction(String action, Double actionValue, String entityId, String entityType, String userId,
                       String entitySubType, String id) {
        this.action = action;
        this.actionValue = actionValue;
        this.entityId = entityId;
        this.entityType = entityType;
        this.userId = userId;
        this.entitySubType = entitySubType;
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public Double getActionValue() {
        return actionValue;
    }

    public void setActionValue(Double actionValue) {
        this.actionValue = actionValue;
    }

    public static final JsonParcelable.Creator<MediaAction> CREATOR = new JsonParcelable.Creator<>(MediaAction.class);
}

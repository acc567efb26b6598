package com.example.admin.eclassdemo.bean;

/**
 * Holds a member's menu toggle states (lock, speaker, mic, video) for one registration id, with
 * plain getters and setters and no logic tying the flags together.
 */
public class OperationMenuBean {

    /**
     * useId : 注册ID
     * lockStatus : 锁定状态
     * speakStatus : 设为讲话人状态
     * micStatus ： mic状态
     * videoStatus : video状态
     */

    private String useId;
    private boolean lockStatus;
    private boolean speakStatus;
    private boolean micStatus;
    private boolean videoStatus;

    /**
     * Leaves the id null and every flag false until set.
     */
    public OperationMenuBean() {
    }

    /**
     * Argument order matches the field order: id, then lock, speaker, mic and video flags.
     */
    public OperationMenuBean(String useId, boolean lockStatus, boolean speakStatus, boolean micStatus, boolean videoStatus) {
        this.useId = useId;
        this.lockStatus = lockStatus;
        this.speakStatus = speakStatus;
        this.micStatus = micStatus;
        this.videoStatus = videoStatus;
    }

    public String getUseId() {
        return useId;
    }

    public void setUseId(String useId) {
        this.useId = useId;
    }

    public boolean isLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(boolean lockStatus) {
        this.lockStatus = lockStatus;
    }

    public boolean isSpeakStatus() {
        return speakStatus;
    }

    public void setSpeakStatus(boolean speakStatus) {
        this.speakStatus = speakStatus;
    }

    public boolean isMicStatus() {
        return micStatus;
    }

    public void setMicStatus(boolean micStatus) {
        this.micStatus = micStatus;
    }

    public boolean isVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(boolean videoStatus) {
        this.videoStatus = videoStatus;
    }
}

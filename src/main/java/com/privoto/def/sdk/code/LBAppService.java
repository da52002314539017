package com.privoto.def.sdk.code;

/**
 * The default channel's state: the game's ids, the device record and the logged-in user.
 */
public class LBAppService {
    /**
     * Set by CoreSdk.init from the settings as given. They may be of any type or null, and each is
     * sent in every form.
     */
    public static Object appid;
    public static Object gameid;
    public static Object agentid;
    /**
     * Null until CoreSdk.init runs, and form reads it on every request.
     */
    public static Device dm;
    /**
     * Set on login success and cleared on logout success. Null means no user.
     */
    public static UserInfo userinfo;

    /** The device record SessionManager stored. */
    public static class Device {
        private final Object device;
        private final Object imei;
        private final Object deviceInfo;

        /**
         * Any field may be null when no device record was stored.
         */
        public Device(Object device, Object imei, Object deviceInfo) {
            this.device = device;
            this.imei = imei;
            this.deviceInfo = deviceInfo;
        }

        public Object getDevice() {
            return device;
        }

        public Object getImei() {
            return imei;
        }

        public Object getDeviceInfo() {
            return deviceInfo;
        }
    }

    /** The logged-in LB user. */
    public static class UserInfo {
        private final String username;

        public UserInfo(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }
    }
}

package com.ss.android.ad.splash.d;

/** Stand-in for the splash-ad SDK's real-time device params (install id, device id, open uuid). */
public class RealTimeDeviceParams {
    public String installId;
    public String deviceId;
    public String openUuid;

    public static class Builder {
        private final RealTimeDeviceParams params = new RealTimeDeviceParams();

        public Builder a(String installId) {
            params.installId = installId;
            return this;
        }

        public Builder b(String deviceId) {
            params.deviceId = deviceId;
            return this;
        }

        public Builder c(String openUuid) {
            params.openUuid = openUuid;
            return this;
        }

        public RealTimeDeviceParams build() {
            return params;
        }
    }
}

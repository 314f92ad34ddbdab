/*
 * Stand-in for the Honor ad SDK's AdSlot (com.hihonor.adsdk, not served by any registry here): the
 * ad slot a load asks for.
 */
package com.hihonor.adsdk.base;

public class AdSlot {

    private final String slotId;
    private final int loadType;

    private AdSlot(String slotId, int loadType) {
        this.slotId = slotId;
        this.loadType = loadType;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private String slotId;
        private int loadType;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(slotId, loadType);
        }
    }
}

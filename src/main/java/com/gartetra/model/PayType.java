/*
 * Immutable pair of a display name and a channel string, both fixed at construction and readable
 * only through getters.
 */
package com.gartetra.model;

/**
 * 支付方式：名称和渠道(alipaywap、wechat、deposit、credit…)
 */
public class PayType {
    private String name;
    private String channel;

    public PayType(String name, String channel) {
        this.name = name;
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public String getChannel() {
        return channel;
    }
}

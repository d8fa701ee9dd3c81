package net.prinevan.ad.bean;

/**
 * An ad SDK of the adapter listener; nothing reads its members yet.
 */
public class SDKBean {
}

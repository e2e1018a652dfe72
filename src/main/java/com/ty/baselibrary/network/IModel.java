package com.ty.baselibrary.network;

/** Marker for everything a request or an MQTT message is parsed into. */
public interface IModel {}

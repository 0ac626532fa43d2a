package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's search SDK: a reverse geocode, which the app never asks for.
 */
public class RegeocodeResult {
}

package com.amap.api.services.core;

/** Stand-in for the AMap search SDK (old API): a city suggested when a search finds nothing; the stand-in suggests none. */
public class SuggestionCity {
}

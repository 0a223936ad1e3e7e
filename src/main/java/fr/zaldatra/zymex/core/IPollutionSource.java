package fr.zaldatra.zymex.core;

/**
 * Empty marker interface; the shown code declares no methods that an implementer must provide.
 */
public interface IPollutionSource {
}

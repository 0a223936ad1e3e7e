package fr.zaldatra.zymex.core;

/**
 * Empty marker interface; it declares no methods that an implementer must provide.
 */
public interface IPollutionSource {
}

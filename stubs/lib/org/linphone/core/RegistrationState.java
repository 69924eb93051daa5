// Plain stand-in of the linphone SDK for this project: state of an account's registration.
package org.linphone.core;

/**
 * This lacks the SDK's None state.
 */
public enum RegistrationState { Progress, Ok, Cleared, Failed }

/*
 * Empty abstract base with no members, so subclasses share only the type.
 */
package ui.base

abstract class BaseComponent {
}

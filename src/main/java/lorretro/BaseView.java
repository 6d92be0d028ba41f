/*
 * Generic view contract that declares no members; T appears in none.
 */
package lorretro;

public interface BaseView<T> {

}

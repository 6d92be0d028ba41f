package gallery;

/**
 * Element type of the gallery screens' saved-images lists.
 */
public class ImagesDetails {
}

// Stand-in for the host: a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
}

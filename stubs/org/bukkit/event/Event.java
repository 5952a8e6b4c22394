// Stand-in for Bukkit's API (org.bukkit.event.Event).
package org.bukkit.event;

public abstract class Event {
}

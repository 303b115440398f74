// Stand-in for the channel platform's role data (com.xiaomi.gamecenter.sdk.RoleData). Not the real SDK:
// plain holder with the setters FusionSdk calls and getters.
package com.xiaomi.gamecenter.sdk;

public class RoleData {
    private String level;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String zoneId;
    private String zoneName;

    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getZoneId() { return zoneId; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public String getZoneName() { return zoneName; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
}

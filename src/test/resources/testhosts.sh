#!/usr/bin/env bash
# The project's own test hosts, in network namespaces on this machine (run as root).
#   up:   bwbr0 10.231.0.1/24 (this device) with two hosts: 10.231.0.2 (the gateway) and
#         10.231.0.3, each with a MAC of a real vendor prefix; and a routed pair for traceroute:
#         bwt0 10.231.2.1 -> router 10.231.2.2 / 10.231.3.1 -> far host 10.231.3.2.
#   down: removes them. up leaves hosts that are already up as they are.
set -u
down() {
  for ns in bw-h1 bw-h2 bw-rt bw-far; do ip netns del $ns 2>/dev/null || true; done
  for l in bwbr0 bwv1 bwv2 bwt0; do ip link del $l 2>/dev/null || true; done
  return 0
}
host() {  # host NS VETH IP MAC
  ip netns add $1
  ip link add $2 type veth peer name eth0 netns $1
  ip link set $2 master bwbr0 up
  ip -n $1 link set eth0 address $4 up
  ip -n $1 addr add $3/24 dev eth0
  ip -n $1 link set lo up
}
set -e
if [ "${1:-up}" = up ] && ip link show bwbr0 >/dev/null 2>&1; then exit 0; fi   # already up
down
if [ "${1:-up}" = up ]; then
  ip link add bwbr0 type bridge
  ip addr add 10.231.0.1/24 dev bwbr0
  ip link set bwbr0 up
  host bw-h1 bwv1 10.231.0.2 b8:27:eb:00:00:02
  host bw-h2 bwv2 10.231.0.3 00:1a:11:00:00:03
  ip netns add bw-rt; ip netns add bw-far
  ip link add bwt0 type veth peer name eth0 netns bw-rt
  ip addr add 10.231.2.1/24 dev bwt0; ip link set bwt0 up
  ip -n bw-rt addr add 10.231.2.2/24 dev eth0; ip -n bw-rt link set eth0 up; ip -n bw-rt link set lo up
  ip -n bw-rt link add eth1 type veth peer name eth0 netns bw-far
  ip -n bw-rt addr add 10.231.3.1/24 dev eth1; ip -n bw-rt link set eth1 up
  ip -n bw-far addr add 10.231.3.2/24 dev eth0; ip -n bw-far link set eth0 up; ip -n bw-far link set lo up
  ip netns exec bw-rt sysctl -qw net.ipv4.ip_forward=1
  ip -n bw-far route add default via 10.231.3.1
  ip route add 10.231.3.0/24 via 10.231.2.2
  # wait for the links
  for a in 10.231.0.2 10.231.0.3 10.231.3.2; do ping -c 1 -W 2 $a >/dev/null || true; done
fi

#!/usr/bin/env python3
"""Pins aapt's resource ids to the numbers in R.java.

Reads the names that res/ defines (aapt's first pass wrote them as R.java under DIR/names) and writes
DIR/pinned/values/public.xml: a <public> line for each such name that src R.java also holds, with R.java's id,
and for each name that only res/ uses, a number past R.java's highest of its type.
"""
import os, re, sys

out = sys.argv[1]


def read_r(path):
    names, kind = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and kind != 'styleable':
            names[(kind, m.group(1))] = int(m.group(2), 0)
    return names


defined = {}
for root, _, files in os.walk(os.path.join(out, 'names')):
    for f in files:
        if f == 'R.java':
            defined.update(read_r(os.path.join(root, f)))
ours = read_r('src/main/java/com/easy/wed2b/R.java')
# names that only res/ uses get numbers past R.java's, so none takes a number R.java gives another name
top = {}
for (kind, name), value in ours.items():
    top[kind] = max(top.get(kind, 0), value)
pinned = dict((key, value) for key, value in ours.items() if key in defined)
for kind, name in sorted(defined):
    if (kind, name) not in ours and kind in top:
        top[kind] += 1
        pinned[(kind, name)] = top[kind]
lines = []
for (kind, name), value in sorted(pinned.items()):
    if kind == 'id':
        lines.append('    <item type="id" name="%s"/>' % name)
    lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
os.makedirs(os.path.join(out, 'pinned', 'values'), exist_ok=True)
with open(os.path.join(out, 'pinned', 'values', 'public.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))

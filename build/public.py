#!/usr/bin/env python3
"""Writes a public.xml pinning every resource that the checked-in R files name and the res dirs define.

usage: public.py OUT.xml R.java [R.java ...] -- RESDIR [RESDIR ...]
The checked-in R files hold the numbers the code was written against (numeric ids in code, styleable
index order); aapt keeps them when each such resource gets a <public> entry. aapt refuses an entry for
a resource that no res dir defines, so only defined ones are written; an id that layouts make with
@+id is declared beside its entry too, since aapt reads public.xml before the layouts.
"""
import os
import re
import sys

args = sys.argv[1:]
out = args[0]
split = args.index('--')
r_files, res_dirs = args[1:split], args[split + 1:]

# type -> name -> id, from the R files (styleable arrays and indices are not resources)
pinned = {}
for path in r_files:
    src = open(path, encoding='utf-8').read()
    for m in re.finditer(r'class\s+(\w+)\s*\{(.*?)\n\s*\}', src, re.S):
        rtype = m.group(1)
        if rtype == 'styleable':
            continue
        for name, value in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', m.group(2)):
            pinned.setdefault(rtype, {})[name] = int(value, 0)

defined = {}  # type -> {R name: resource name}


def define(rtype, name):
    defined.setdefault(rtype, {})[name.replace('.', '_')] = name


value_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'bool': 'bool', 'integer': 'integer', 'string-array': 'array', 'integer-array': 'array',
              'array': 'array', 'drawable': 'drawable', 'plurals': 'plurals', 'fraction': 'fraction'}
for res in res_dirs:
    for folder in sorted(os.listdir(res)):
        base = folder.split('-')[0]
        full = os.path.join(res, folder)
        for f in sorted(os.listdir(full)):
            path = os.path.join(full, f)
            if base != 'values':
                define(base, f.split('.')[0])
            if not f.endswith('.xml'):
                continue
            text = open(path, encoding='utf-8', errors='replace').read()
            for name in re.findall(r'@\+id/([\w.]+)', text):
                define('id', name)
            if base == 'values':
                for tag, name in re.findall(r'<([\w-]+)\s+[^>]*?name="([^"]+)"', text):
                    if tag == 'item':
                        continue
                    if tag in value_tags:
                        define(value_tags[tag], name)
                for attrs in re.findall(r'<item\s+([^>]*)>', text):
                    t = re.search(r'type="(\w+)"', attrs)
                    n = re.search(r'name="([^"]+)"', attrs)
                    if t and n:
                        define(t.group(1), n.group(1))

lines, used = [], {}
for rtype in sorted(pinned):
    for name, rid in sorted(pinned[rtype].items(), key=lambda kv: kv[1]):
        real = defined.get(rtype, {}).get(name)
        if real is None:
            continue
        if rid in used and used[rid] != (rtype, real):
            print('public.py: %s/%s and %s/%s share 0x%08x; the second is left unpinned'
                  % (used[rid] + (rtype, real, rid)), file=sys.stderr)
            continue
        if rid in used:
            continue
        used[rid] = (rtype, real)
        if rtype == 'id':
            lines.append('    <item type="id" name="%s" />' % real)
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (rtype, real, rid))

os.makedirs(os.path.dirname(out), exist_ok=True)
with open(out, 'w', encoding='utf-8') as fh:
    fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))
